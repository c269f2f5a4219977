#!/bin/bash
# excluded-sources.sh [ROUNDS]: recomputes excluded-sources.txt, the sources kept out of the build.
# Starts from the numbered twins (tools/excluded-twins.txt: files that declare a class another file
# declares), compiles without kapt (kapt stops on sources with unresolved generic types), leaves
# out every file the compiler reports, and repeats until the build passes. Dagger's generated
# components come from a first build with the current list (kapt on). Check with kapt after.
set -u
cd "$(dirname "$0")/.."
mvn -q -B compile > target-excluded.log 2>&1 || echo "the current list does not build; Dagger's components may be missing"
cp tools/excluded-twins.txt excluded-sources.txt
for i in $(seq 1 "${1:-30}"); do
  if mvn -q -B compile -Dkapt.phase=none > target-excluded.log 2>&1; then
    echo "round $i: build passes, $(wc -l < excluded-sources.txt) files left out"; rm -f target-excluded.log; exit 0
  fi
  bad=$(grep -oE 'src-included/[^:]*\.(kt|java)' target-excluded.log | sed 's#src-included/##' | sort -u)
  if [ -z "$bad" ]; then echo "round $i: the build fails outside the sources, see target-excluded.log"; exit 1; fi
  echo "round $i: leaving out $(echo "$bad" | wc -l) files"
  { cat excluded-sources.txt; echo "$bad"; } | sort -u > excluded-sources.tmp && mv excluded-sources.tmp excluded-sources.txt
done
exit 1
