/*
 * Stand-in for the app's missing native library "native-lib" (loaded by AuctionApp).
 * It only returns an opaque API key that the stand-in server (stubs/server) expects;
 * no real key, nothing decoded.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_application_market_auction_1mobile_application_AuctionApp_getEncryptedApiKey(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env, "stand-in-api-key-1");
}
