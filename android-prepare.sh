#!/usr/bin/env bash
# Run by Maven (generate-sources): stages the sources in the build, unpacks the AARs onto the class path,
# compiles the resources with aapt v1 into target/app.ap_ and the R classes, and writes Robolectric's config.
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3; EXTRA_PKGS=$4; FW=$5
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }
A=$OUT/aars; RES=$OUT/res; GEN=$OUT/generated-sources/r; SRC=$OUT/staged-src
rm -rf "$A" "$RES" "$GEN" "$SRC"; mkdir -p "$A" "$GEN" "$OUT/classes" "$OUT/test-classes"

# 0. Sources: src/main/java less the first commit's R$*.java tables (top-level classes whose binary names
#    clash with the nested R classes aapt writes).
cp -r "$BASE/src/main/java" "$SRC"
find "$SRC" -name 'R$*.java' -delete

# 1. Unpack AARs. classes.jar and libs/*.jar go to target/classes (test-only AARs: target/test-classes).
SRES=""; PKGS=$EXTRA_PKGS
for scope in main test; do
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  for aar in "$OUT"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$A/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ]; then SRES="$SRES -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then
      PKGS="$PKGS:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
  done
done

# 2. Make the resources digestible for aapt v1 (it predates aapt2's syntax).
cp -r "$BASE/src/main/res" "$RES"
NAVS=""
for n in "$RES"/navigation*; do          # aapt v1 knows no res/navigation: graphs become res/xml
  [ -d "$n" ] || continue
  x=$RES/xml$(basename "$n" | sed 's/^navigation//'); mkdir -p "$x"
  for f in "$n"/*.xml; do NAVS="$NAVS $(basename "$f" .xml)"; mv "$f" "$x/"; done
  rmdir "$n"
done
find "$RES" -name '*.xml' -print0 | xargs -0 -r sed -i 's#@navigation/#@xml/#g'
find "$RES" "$A" -path '*/res/*' -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
find "$RES" "$A" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g'

# 3. aapt v1: one resource table (app first, AARs as overlays), one R per package
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$RES" $SRES -I "$FW" \
  --custom-package "$APP_PKG" --extra-packages "$PKGS" \
  -J "$GEN" -F "$OUT/app.ap_"

# 4. R.navigation.* for code written against aapt2 (same ids as R.xml.*)
if [ -n "$NAVS" ]; then
  APPR=$GEN/$(echo "$APP_PKG" | tr . /)/R.java
  { echo "    public static final class navigation {"
    for n in $NAVS; do
      v=$(awk -v n="$n" '/public static final class xml /{x=1} x && index($0, "int " n "=") {sub(/.*=/, ""); sub(/;.*/, ""); print; exit}' "$APPR")
      echo "        public static final int $n=$v;"
    done
    echo "    }"
    echo "}"; } > "$OUT/R-navigation.txt"
  find "$GEN" -name R.java | while read -r r; do sed -i '$d' "$r"; cat "$OUT/R-navigation.txt" >> "$r"; done
fi

# 5. Tell Robolectric (binary resources mode) where the compiled resources are
TC=$OUT/test-classes/com/android/tools; mkdir -p "$TC"
{ echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$OUT/app.ap_"
  echo "android_custom_package=$APP_PKG"
  if [ -d "$BASE/src/main/assets" ]; then echo "android_merged_assets=$BASE/src/main/assets"; fi
} > "$TC/test_config.properties"
echo "android-prepare: $(find "$SRC" -name '*.java' -o -name '*.kt' | wc -l) sources, $(ls "$A" | wc -l) AARs, R for $(find "$GEN" -name R.java | wc -l) packages"
