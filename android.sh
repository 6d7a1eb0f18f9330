#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): takes the AARs that Maven copied into target/aar-*
# apart, puts their classes on the main or test class path, and compiles src/main/res with the
# AARs' res/ through aapt into R.java and the resource APK that Robolectric reads.
set -euo pipefail
t=target
res=() pkgs=()
for scope in main test; do
    cls=$t/classes
    [ $scope = test ] && cls=$t/test-classes
    mkdir -p "$cls"
    for aar in $t/aar-$scope/*.aar; do
        d=$t/aar-x/$(basename "$aar" .aar)
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$cls" -x 'META-INF/*'
        done
        if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=velrotra.com.activity
EOF
