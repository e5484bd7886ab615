/*
 * Stand-in for the absent native engine "native-lib". It is not the engine: it implements only
 * the natives the Java side declares and says what reached it through AWTools.trace, so a run or
 * a test can see it. Its rules: startup resets it, then does the engine's part for audio and the
 * app store through the @Keep members: it creates the audio device and starts it (44100 Hz,
 * stereo), and creates the app store, reads its status and asks it for the purchases; onStop
 * stops the audio device. Each runTimer counts a tick and returns 0, or -11 (quit) once a touch
 * of type 64 (cancel) has been handed to it; audioFunc plays a quiet square wave until a stop is
 * asked; the store callbacks only trace. Nothing here makes a purchase.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <unistd.h>

static int g_ticks = 0;
static int g_quit = 0;

static void trace(JNIEnv *env, const char *fmt, ...)
{
	char buf[256];
	va_list args;
	jclass tools;
	jmethodID method;
	jstring text;

	va_start(args, fmt);
	vsnprintf(buf, sizeof(buf), fmt, args);
	va_end(args);
	tools = (*env)->FindClass(env, "com/drarolix/ctl/util/AWTools");
	method = (*env)->GetStaticMethodID(env, tools, "trace", "(ILjava/lang/String;)V");
	text = (*env)->NewStringUTF(env, buf);
	(*env)->CallStaticVoidMethod(env, tools, method, 1, text);
	(*env)->DeleteLocalRef(env, text);
	(*env)->DeleteLocalRef(env, tools);
}

/*
 * Stops the audio device the engine reads from g_device, if there is one (at startup, one left
 * from an earlier start that onStop did not stop); then, with start set, creates a new one (which
 * sets g_device), starts it and enables it, so that its thread runs audioFunc.
 */
static void audio(JNIEnv *env, int start)
{
	jclass cls = (*env)->FindClass(env, "com/drarolix/aurora/AuAndroidAudioDevice");
	jobject device = (*env)->GetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "g_device", "Lcom/drarolix/aurora/AuAndroidAudioDevice;"));

	if (device != NULL)
	{
		(*env)->CallVoidMethod(env, device, (*env)->GetMethodID(env, cls, "stop", "()V"));
		trace(env, "engine: audio device stopped");
		(*env)->DeleteLocalRef(env, device);
	}
	if (start)
	{
		device = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
		(*env)->CallVoidMethod(env, device, (*env)->GetMethodID(env, cls, "start", "(II)V"), 44100, 2);
		(*env)->CallVoidMethod(env, device, (*env)->GetMethodID(env, cls, "enable", "(Z)V"), JNI_TRUE);
		trace(env, "engine: audio device started 44100 Hz 2 channels");
		(*env)->DeleteLocalRef(env, device);
	}
	(*env)->DeleteLocalRef(env, cls);
}

/* Creates the app store, traces its status and asks it for the purchases; they come back through the AppStore callbacks. */
static void openStore(JNIEnv *env)
{
	jclass cls = (*env)->FindClass(env, "com/drarolix/ctl/GoogleAppStore");
	jobject store = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
	jstring status = (jstring) (*env)->CallObjectMethod(env, store, (*env)->GetMethodID(env, cls, "getStatus", "()Ljava/lang/String;"));
	const char *text = (*env)->GetStringUTFChars(env, status, NULL);

	trace(env, "engine: store status %s", text);
	(*env)->ReleaseStringUTFChars(env, status, text);
	(*env)->CallVoidMethod(env, store, (*env)->GetMethodID(env, cls, "restorePurchases", "()V"));
	(*env)->DeleteLocalRef(env, status);
	(*env)->DeleteLocalRef(env, store);
	(*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL Java_com_drarolix_ctl_AWNDKLib_startup(JNIEnv *env, jclass cls, jint width, jint height)
{
	g_ticks = 0;
	g_quit = 0;
	trace(env, "engine: startup %dx%d", width, height);
	audio(env, 1);
	openStore(env);
}

JNIEXPORT void JNICALL Java_com_drarolix_ctl_AWNDKLib_touchEvent(JNIEnv *env, jclass cls, jint type, jint x, jint y, jint id)
{
	trace(env, "engine: touch %d at %d,%d #%d", type, x, y, id);
	if (type == 64)
		g_quit = 1;
}

JNIEXPORT jint JNICALL Java_com_drarolix_ctl_AWNDKLib_runTimer(JNIEnv *env, jclass cls)
{
	g_ticks++;
	if (g_ticks == 1 || g_ticks % 100 == 0)
		trace(env, "engine: tick %d", g_ticks);
	return g_quit ? -11 : 0;
}

JNIEXPORT void JNICALL Java_com_drarolix_ctl_AWNDKLib_onStop(JNIEnv *env, jclass cls)
{
	audio(env, 0);
	trace(env, "engine: stop after %d ticks", g_ticks);
}

JNIEXPORT void JNICALL Java_com_drarolix_aurora_AuAndroidAudioDevice_audioFunc(JNIEnv *env, jobject device, jshortArray buffer)
{
	jclass cls = (*env)->GetObjectClass(env, device);
	jfieldID stopRequested = (*env)->GetFieldID(env, cls, "m_stopRequested", "Z");
	jfieldID channels = (*env)->GetFieldID(env, cls, "m_channels", "I");
	jfieldID frequency = (*env)->GetFieldID(env, cls, "m_frequency", "I");
	jmethodID write = (*env)->GetMethodID(env, cls, "write", "()V");
	jsize length = (*env)->GetArrayLength(env, buffer);
	jshort samples[4096];
	long phase = 0;
	int chans, freq, frames, i, buffers = 0;

	if (length > 4096)
		length = 4096;
	while (!(*env)->GetBooleanField(env, device, stopRequested))
	{
		chans = (*env)->GetIntField(env, device, channels);
		freq = (*env)->GetIntField(env, device, frequency);
		if (chans < 1 || freq < 1)
			break;
		frames = length / chans;
		/* 440 Hz square wave at about 1/16 of full scale */
		for (i = 0; i < length; i++)
			samples[i] = (((phase + i / chans) * 880 / freq) & 1) ? 2000 : -2000;
		phase += frames;
		(*env)->SetShortArrayRegion(env, buffer, 0, length, samples);
		(*env)->CallVoidMethod(env, device, write);
		if ((*env)->ExceptionCheck(env))
			break;
		if (++buffers == 1)
			trace(env, "engine: audio loop writing %d samples a buffer", length);
		/* one buffer's worth of playing time */
		usleep((useconds_t) ((long long) frames * 1000000 / freq));
	}
	trace(env, "engine: audio loop ended after %d buffers", buffers);
	(*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL Java_com_drarolix_ctl_AppStore_nativeOnPurchaseStateChange(JNIEnv *env, jclass cls, jint eventType, jobject purchase, jstring message)
{
	jclass purchaseClass;
	jstring sku = NULL;
	const char *text = NULL;

	if (purchase != NULL)
	{
		purchaseClass = (*env)->GetObjectClass(env, purchase);
		sku = (jstring) (*env)->GetObjectField(env, purchase, (*env)->GetFieldID(env, purchaseClass, "sku", "Ljava/lang/String;"));
		(*env)->DeleteLocalRef(env, purchaseClass);
	}
	text = (sku != NULL) ? (*env)->GetStringUTFChars(env, sku, NULL) : NULL;
	trace(env, "engine: purchase event %d sku %s%s", eventType, text ? text : "-", message ? " with message" : "");
	if (text != NULL)
		(*env)->ReleaseStringUTFChars(env, sku, text);
}

JNIEXPORT void JNICALL Java_com_drarolix_ctl_AppStore_nativeOnReceivedProductList(JNIEnv *env, jclass cls, jboolean success, jobjectArray products)
{
	trace(env, "engine: product list ok=%d n=%d", success, products ? (*env)->GetArrayLength(env, products) : 0);
}

JNIEXPORT void JNICALL Java_com_drarolix_ctl_AppStore_nativeOnReceivedPurchaseList(JNIEnv *env, jclass cls, jobjectArray purchases)
{
	trace(env, "engine: purchase list n=%d", purchases ? (*env)->GetArrayLength(env, purchases) : 0);
}
