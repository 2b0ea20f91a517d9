/*
 * Stand-in for the game's native library "cocos2dcpp" (the cocos2d-x game in C++, not in this
 * repository): it prints each call that PayManger makes into the game, with its arguments,
 * through System.out.
 */
#include <jni.h>

static void print(JNIEnv *env, const char *format, jobject a, jobject b)
{
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobjectArray args = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "java/lang/Object"), NULL);
	(*env)->SetObjectArrayElement(env, args, 0, a);
	(*env)->SetObjectArrayElement(env, args, 1, b);
	jobject line = (*env)->CallStaticObjectMethod(env, string,
		(*env)->GetStaticMethodID(env, string, "format", "(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;"),
		(*env)->NewStringUTF(env, format), args);
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	(*env)->CallVoidMethod(env, out,
		(*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V"), line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_PayManger_setMusicOn(JNIEnv *env, jclass cls, jobject musicOn)
{
	print(env, "cocos2dcpp: setMusicOn(%s)", musicOn, NULL);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_PayManger_buyItemByResult(JNIEnv *env, jclass cls, jstring productId, jstring msgData)
{
	print(env, "cocos2dcpp: buyItemByResult(\"%s\", \"%s\")", productId, msgData);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_PayManger_setGameChannelID(JNIEnv *env, jclass cls, jstring channelID)
{
	print(env, "cocos2dcpp: setGameChannelID(\"%s\")", channelID, NULL);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_PayManger_thirdExitGame(JNIEnv *env, jclass cls)
{
	print(env, "cocos2dcpp: thirdExitGame()", NULL, NULL);
}
