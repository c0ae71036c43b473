#!/bin/bash
# Run by the pom in target/: unpacks each aar, puts its classes where javac and the tests see them,
# and has Debian's aapt make R for the app, for org.wb.frame and for each aar's package.
set -e
base=$1 frameworkres=$2
mkdir -p classes test-classes generated-sources/r
for d in aar test-aar; do for a in $d/*.aar; do [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"; done; done
for j in aar/*/classes.jar aar/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
for j in test-aar/*/classes.jar; do unzip -qo "$j" -d test-classes; done
res=() pkgs=org.wb.frame
for m in aar/*/AndroidManifest.xml; do
  d=${m%/AndroidManifest.xml}
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$frameworkres" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" --extra-packages "$pkgs" -J generated-sources/r -F resources.ap_
