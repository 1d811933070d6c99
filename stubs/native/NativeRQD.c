/* Stand-in for the crash reporter's native library (libNativeRQD.so): it holds nothing. */
