#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, res/ for aapt), links the app's
# resources with theirs through Debian's aapt into R and target/resources.ap_, and writes the
# settings Robolectric reads. Run by Maven in generate-sources; an argument links into that folder.
set -e
cd "$(dirname "$0")/.."
out=${1:-target}
mkdir -p target/aar target/classes "$out/generated-sources/r" target/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $(tr ':' '\n' < target/jars.txt | grep '\.aar$'); do
    dir=target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
        # aapt v1 takes ids in values files only as items.
        [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
echo "$(cat target/jars.txt):$PWD/target/classes" > target/cp.txt
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    --custom-package com.video.player.videos.allformate --extra-packages "$extra" -F "$out/resources.ap_"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.video.player.videos.allformate
PROPS
