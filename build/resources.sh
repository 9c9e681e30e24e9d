#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs (classes into target/classes, res/ to aapt),
# lays out the assets with the script libraries from the web jars, and has Debian's aapt write R (final ids)
# and the resource APK that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-unpacked $t/generated-sources/r $t/assets
mkdir -p $t/aar-unpacked $t/generated-sources/r $t/classes $t/assets/library $t/test-classes/com/android/tools
res=()
packages=com.alnolor.base
for aar in $t/aar/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
rm -rf $t/classes/META-INF
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/
for js in core-min.js enc-base64-min.js md5.js xml2json.min.js; do
    cp "$(find $t/webjars -name $js | head -n 1)" $t/assets/library/
done
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --auto-add-overlay -A $t/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -F $t/app.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calmeren.docbao.baomoi24h.new2017
PROPS
