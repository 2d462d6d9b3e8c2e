#!/bin/sh
# Explode the AARs that maven-dependency-plugin copied, put their classes on Maven's class paths
# (target/classes, target/test-classes) and build R.java + resources.ap_ with Debian's aapt.
# usage: aar.sh <basedir> <build-dir>        needs: unzip, aapt, android-framework-res (Debian)
set -e
B=$1; T=$2; G=$T/generated-sources/r
explode() { # $1 dir of *.aar, $2 classes dir
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue; d=${f%.aar}
    [ -d "$d" ] && continue                     # already done (incremental builds)
    unzip -qo "$f" -d "$d"
    # Debian's aapt (v1, API 29 framework): rewrite aapt2-only <id name="x"/>, and turn the API 31 attr
    # android:lStar (only in androidx.core's ColorStateListItem styleable) into an app attr "android_lStar",
    # which keeps the R.styleable.ColorStateListItem_android_lStar field that androidx.core reads;
    # aapt v1 also refuses a format on a framework attr inside a styleable (constraintlayout)
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)" */>|<item name="\1" type="id"/>|g' \
      -e 's|<attr name="android:lStar" */>|<attr name="android_lStar" format="float"/>|g' \
      -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"/>|<attr name="\1"/>|g' {} +
    # aapt v1 wants ids declared before use: a forward "@id/x" in a layout becomes "@+id/x" (material)
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
  done; return 0
}
mkdir -p "$T/classes" "$T/test-classes"
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

S=""; P=""; [ -d "$B/src/main/res" ] && S="-S $B/src/main/res"
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P="$P:$p"
done
rm -rf "$G"; mkdir -p "$G"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -J "$G" -F "$T/resources.ap_"
