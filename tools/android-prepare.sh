#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied to target/aar: puts each AAR's classes on
# the class path (target/classes), makes R for the app and every library with Debian's aapt, and
# writes the test config with which Robolectric finds the resources and the manifest.
set -euo pipefail
top=$PWD
cd target/aar
mkdir -p ../classes ../generated-sources/r ../test-classes/com/android/tools
res=() pkgs=()
for a in *.aar; do
    d=${a%.aar}
    rm -rf "$d" && mkdir "$d" && (cd "$d" && jar xf "../$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd ../classes && jar xf "../aar/$j")
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf ../classes/META-INF
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J ../generated-sources/r -F ../app.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.draberix.ciptaphotoprint\n' \
    "$top/target/app.ap_" "$top/src/main/AndroidManifest.xml" > ../test-classes/com/android/tools/test_config.properties
