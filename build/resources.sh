#!/bin/bash
# Runs in Maven's generate-sources phase. Maven puts no AAR on a class path, so this unpacks each AAR that
# copy-dependencies left in target/aars (classes into target/classes, test-only ones into target/test-classes),
# runs Debian's aapt once for the app's R and every library's R, and writes Robolectric's test_config.properties,
# the hosts file that points the YouTube and Dailymotion host names at the stand-ins in stubs/server, and the
# stand-ins' own certificate (target/stubs.jks), which the test run trusts.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res=()
packages=()
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    out="$T/classes"
    [ "$scope" = test ] && out="$T/test-classes"
    dir="$T/aar/$scope/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$scope" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$FRAMEWORK" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.welrato.drama
PROPS

printf '127.0.0.1 localhost %s www.googleapis.com api.dailymotion.com\n::1 localhost\n' "$(hostname)" > "$T/hosts"
if [ ! -f "$T/stubs.jks" ]; then
    keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs \
        -ext SAN=dns:www.googleapis.com,dns:api.dailymotion.com,dns:localhost \
        -keystore "$T/stubs.jks" -storepass changeit -keypass changeit 2>/dev/null
fi
