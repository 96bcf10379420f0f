// Stand-in for Umeng push (com.umeng.message.PushAgent): the app only holds a field of this type.
package com.umeng.message;

public class PushAgent {
}
