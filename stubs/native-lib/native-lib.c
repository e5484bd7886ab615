/*
 * Stand-in for the absent native engine "native-lib". It is not the engine: it implements only
 * the natives the Java side declares and says what reached it through AWTools.trace, so a run or
 * a test can see it. Its rules: startup resets it; each runTimer counts a tick and returns 0, or
 * -11 (quit) once a touch of type 64 (cancel) has been handed to it; audioFunc plays a quiet
 * square wave until a stop is asked; the store callbacks keep the last arguments they are given.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <unistd.h>

static int g_ticks = 0;
static int g_quit = 0;
static jobject g_purchase = NULL;
static jobject g_products = NULL;
static jobject g_purchases = NULL;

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

/* Replaces a kept global reference with a new one (or none). */
static void keep(JNIEnv *env, jobject *slot, jobject value)
{
	if (*slot != NULL)
		(*env)->DeleteGlobalRef(env, *slot);
	*slot = (value != NULL) ? (*env)->NewGlobalRef(env, value) : NULL;
}

JNIEXPORT void JNICALL Java_com_drarolix_ctl_AWNDKLib_startup(JNIEnv *env, jclass cls, jint width, jint height)
{
	g_ticks = 0;
	g_quit = 0;
	trace(env, "engine: startup %dx%d", width, height);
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
	int chans, freq, frames, i;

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
		/* one buffer's worth of playing time */
		usleep((useconds_t) ((long long) frames * 1000000 / freq));
	}
	(*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL Java_com_drarolix_ctl_AppStore_nativeOnPurchaseStateChange(JNIEnv *env, jclass cls, jint eventType, jobject purchase, jstring message)
{
	jclass purchaseClass;
	jstring sku = NULL;
	const char *text = NULL;

	keep(env, &g_purchase, purchase);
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
	keep(env, &g_products, products);
	trace(env, "engine: product list ok=%d n=%d", success, products ? (*env)->GetArrayLength(env, products) : 0);
}

JNIEXPORT void JNICALL Java_com_drarolix_ctl_AppStore_nativeOnReceivedPurchaseList(JNIEnv *env, jclass cls, jobjectArray purchases)
{
	keep(env, &g_purchases, purchases);
	trace(env, "engine: purchase list n=%d", purchases ? (*env)->GetArrayLength(env, purchases) : 0);
}
