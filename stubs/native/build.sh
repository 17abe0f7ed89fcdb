#!/bin/bash
# Builds the native engine stand-ins for this machine: libacs.so, libcork.so, libcec.so into $2.
# $1 is the JDK home (for jni.h). Run by the Maven build (pom.xml, generate-resources).
set -euo pipefail
jdk="$1"; out="$2"; src="$(dirname "$0")"
mkdir -p "$out"
command -v gcc >/dev/null || { apt-get update -qq && apt-get install -y -qq gcc libc6-dev; }
for lib in acs cork cec; do
  if [ ! -f "$out/lib$lib.so" ] || [ "$src/$lib.c" -nt "$out/lib$lib.so" ] || [ "$src/common.h" -nt "$out/lib$lib.so" ]; then
    gcc -shared -fPIC -O2 -Wall -Wno-unused-function -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$lib.so" "$src/$lib.c"
  fi
done
