#!/usr/bin/env bash
# Build step (generate-sources): links every file of src/main/java that is not on the kept-out
# list into target/src-in, the source directory that kotlinc and javac compile.
# usage: sources.sh <basedir> <kept-out list>
set -euo pipefail
BASE=$1; LIST=$2
SRC=$BASE/src/main/java; OUT=$BASE/target/src-in
rm -rf "$OUT"; mkdir -p "$OUT"
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$BASE/target/all-sources.txt"
{ grep -v '^\s*\(#\|$\)' "$LIST" || true; } | sort -u | comm -23 "$BASE/target/all-sources.txt" - > "$BASE/target/in-sources.txt"
(cd "$SRC" && xargs -r -d '\n' cp --parents -l -t "$OUT" < "$BASE/target/in-sources.txt")
echo "sources: $(wc -l < "$BASE/target/in-sources.txt") of $(wc -l < "$BASE/target/all-sources.txt") files in the build"
