// Stand-in for Umeng social share (com.umeng.socialize.shareboard.SnsPlatform): a share-board entry, holds nothing.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
