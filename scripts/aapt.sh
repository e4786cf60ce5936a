#!/usr/bin/env bash
# Unpacks each AAR, then compiles src/main/res with the resources of every AAR into R.java (the
# app's package and each library package) and the resource apk that Robolectric loads.
# Arguments: the folder of AAR files, the folder to unpack them into, framework-res.apk, the
# build folder.
set -eu
files=$1; aars=$2; framework=$3; out=$4
res=(-S src/main/res); packages=()
for aar in "$files"/*.aar; do
    dir="$aars/$(basename "$aar" .aar)"
    if [ ! -f "$dir/classes.jar" ] || [ "$aar" -nt "$dir/classes.jar" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    fi
    [ -d "$dir/res" ] || continue
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
