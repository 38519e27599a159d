/*
 * Stand-in for libNativeImageProcessor.so, the native part of the photo-filter library that
 * ViewProfilePicFragment loads (System.loadLibrary("NativeImageProcessor")), which no registry
 * serves. Nothing native is called: the app's filters are com.torsaria.utility.PhotoFilter, in
 * Java. So the library holds nothing; scripts/android-resources.sh builds it for this machine into
 * target/native, which the tests' java.library.path names (pom.xml).
 */
