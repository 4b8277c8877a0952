// Stand-in for Huawei HMS push's RemoteMessage: a pushed message.
package com.huawei.hms.push;

public class RemoteMessage {
}
