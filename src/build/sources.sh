#!/bin/bash
# Copies src/main/java to target/sources, less the files named in $1 (the pom's excluded.files, paths
# under src/main/java) and the hand-written R$*.java stubs, which give way to aapt's R.
set -euo pipefail
out=$PWD/target/sources
mkdir -p "$out"
want=$(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) ! -name 'R$*' | sed 's#^\./##' | sort)
skip=$(printf '%s\n' ${1:-} | sort)
keep=$(comm -23 <(echo "$want") <(echo "$skip"))
# remove what is no longer kept, copy what changed (mtimes kept, so nothing else looks new)
(cd "$out" && find . -type f | sed 's#^\./##' | sort) | comm -23 - <(echo "$keep") | (cd "$out" && xargs -r rm -f)
echo "$keep" | (cd src/main/java && while read -r f; do
  [ -n "$f" ] && { [ "$out/$f" -nt "$f" ] || cp -p --parents "$f" "$out/"; }; done)
