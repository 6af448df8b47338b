package polis.app.callrecorder.pro.service;

public class Audio {
	public static  native int jniNativeInit();
	public static  native int nativeSetCMD(int command, int value, String argument );
	static {
		// Loading the native library in the static block makes it available before either native
		// method can be called.
		System.loadLibrary("audio");
	}
}
