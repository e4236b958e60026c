#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks the AARs, puts their classes.jar on the class path
# and makes com.jaldalio.R, the libraries' R and target/resources.ap_ (read by Robolectric) with Debian's aapt.
set -euo pipefail
target=$1
framework_res=$2
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir" -x 'jni/*'
    [ -f "$dir/classes.jar" ] && python3 build/jetify.py "$dir/classes.jar"
  fi
done
res_args=()
packages=()
for dir in "$target"/aars/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/classes.jar" ]; then
    case "$name" in
      monitor*|espresso*) out="$target/test-aar-classes" ;;
      *) out="$target/classes" ;;
    esac
    unzip -qqo "$dir/classes.jar" -d "$out" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
  fi
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
  fi
done
extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -I "$framework_res" "${extra[@]}" -F "$target/resources.ap_"
