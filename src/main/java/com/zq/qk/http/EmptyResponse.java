package com.zq.qk.http;

/**空的响应对象*/
public class EmptyResponse {
}
