#!/bin/bash
# explode-aars.sh RESOLVED_LIST AARS_DIR CLASSES_DIR
# RESOLVED_LIST: output of maven-dependency-plugin:list with outputAbsoluteArtifactFilename=true
# For each AAR (in list order): unzip into AARS_DIR/<name>/, unzip its classes.jar and libs/*.jar
# into CLASSES_DIR, rewrite res/ for aapt v1, and write AARS_DIR/order.txt (one exploded dir a line).
set -euo pipefail
LIST=$1; AARS=$2; CLASSES=$3
mkdir -p "$AARS" "$CLASSES"

# AAR res/ is written by AGP for aapt2; rewrite the aapt2-only forms met in these AARs:
#  <id name="x"/>                                  -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> inside a declare-styleable re-declares a framework
#  attr's format (aapt v1: 'Attribute "android:alpha" has already been defined') -> drop format
#  forward references "@id/x" to an id the same layout declares later with "@+id/x"
#  (aapt v1 resolves in document order)          -> "@+id/x" in every non-values XML
aapt1_fixups() {
  local res=$1
  [ -d "$res" ] || return 0
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

: > "$AARS/order.txt"
grep -oE '/[^ :]+\.aar' "$LIST" | while read -r aar; do
  name=$(basename "$aar" .aar)
  dir=$AARS/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || [ ! -f "$CLASSES/.aar-$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES"; fi
    done
    aapt1_fixups "$dir/res"
    touch "$dir/.done" "$CLASSES/.aar-$name"
  fi
  echo "$dir" >> "$AARS/order.txt"
done
echo "explode-aars: $(wc -l < "$AARS/order.txt") AARs -> $CLASSES"
