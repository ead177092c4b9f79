/*
 * Stand-in for the Hikvision NetSDK's native library (libhcnetsdk.so), which no registry serves: the two functions
 * that hik/sound/HcNetSdk binds through JNA. There is no sound channel to open or close here, so each reports success.
 * Built by the pom (generate-sources) into target/native, which jna.library.path names.
 */
int initialize(void) {
    return 1;
}

int closeSound(void) {
    return 1;
}
