#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths
# (target/classes for the app's, target/test-classes for the tests') and runs aapt over the app's
# manifest, res and assets with the AARs' res: R for the app and each library package, and the
# resource apk that Robolectric reads.
set -euo pipefail
base="$1"; target="$2"
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # folder of AARs, folder for their classes
  for aar in "$target/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    fi
    mkdir -p "$2"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -e "$target/aars/main/$(basename "$dir").aar" ] || continue
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r" "$base/src/main/res"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
