#!/bin/bash
# android-resources.sh BASEDIR BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK LIB_AARS_DIR [EXTRA_APP_PACKAGES]
# Links app + AAR resources with Debian's aapt (v1) against framework-res (API 29):
#  - BUILD_DIR/generated-sources/r/<app package>/R.java (all resources, final ids), plus the same
#    full R for EXTRA_APP_PACKAGES (colon-separated, may be empty)
#  - one small R.java per AAR package, holding only the symbols of that AAR's R.txt, with the
#    ids of this link (what AGP does; --extra-packages for ~45 AAR packages would write ~87 MB
#    of R.java and add ~40 s to kapt + javac)
#  - BUILD_DIR/resources.ap_ (resources.arsc + compiled XML + manifest) for Robolectric
#  - BUILD_DIR/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; FRAMEWORK=$4; LIBAARS=$5; EXTRA_APP=${6:-}

GEN=$OUT/generated-sources/r
SYM=$OUT/r-symbols
ASSETS=$OUT/merged-assets
APK=$OUT/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml

rm -rf "$GEN" "$SYM" "$ASSETS"
mkdir -p "$GEN" "$SYM" "$ASSETS"

res_args=(-S "$BASE/src/main/res")          # first -S wins; libraries follow as overlays
declare -A lib_rtxt=()                       # AAR package -> its R.txt files
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
while read -r d; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$ASSETS/"; fi
  if [ -f "$d/AndroidManifest.xml" ] && [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then lib_rtxt[$p]="${lib_rtxt[$p]:-} $d/R.txt"; fi
  fi
done < "$LIBAARS/order.txt"

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -A "$ASSETS" \
  -J "$GEN" \
  --output-text-symbols "$SYM" \
  ${EXTRA_APP:+--extra-packages "$EXTRA_APP"} \
  -F "$APK"
{ set +x; } 2>/dev/null

# library R classes from their R.txt, ids from this link's R.txt
for p in "${!lib_rtxt[@]}"; do
  dir=$GEN/${p//.//}
  mkdir -p "$dir"
  # shellcheck disable=SC2086
  sort -u ${lib_rtxt[$p]} | awk -v pkg="$p" '
    FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; kind[key] = $1; next }
    {
      key = $2 " " $3
      if (!(key in val)) { nmissing++; next }
      if (!($2 in seen)) { types[++nt] = $2; seen[$2] = 1 }
      body[$2] = body[$2] "    public static final " kind[key] " " $3 " = " val[key] ";\n"
    }
    END {
      printf "/* generated from the AAR R.txt by android-resources.sh */\npackage %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      print "}"
      # stale transitive entries (e.g. appcompat 1.2 names listed by material 1.4) are skipped;
      # only a library that really reads such a field would fail (NoSuchFieldError)
      if (nmissing) print "android-resources.sh: " pkg ": skipped " nmissing " R.txt symbols not in the linked table" > "/dev/stderr"
    }' "$SYM/R.txt" - > "$dir/R.java"
done
echo "android-resources.sh: R for $PKG${EXTRA_APP:+ and $EXTRA_APP} + ${#lib_rtxt[@]} AAR packages"

cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOT
android_merged_manifest=$MANIFEST
android_merged_resources=$BASE/src/main/res
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$PKG
EOT
