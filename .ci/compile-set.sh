#!/usr/bin/env bash
# Works out the build's compile set: every file of src/main/java (and of the stand-in in
# stubs/java) that compiles with the others,
# and writes the rest into the one exclusion list of pom.xml (between the EXCLUDES markers).
# Run from the project's root after new files come in: bash .ci/compile-set.sh
set -eu
cd "$(git rev-parse --show-toplevel)"
work=$(mktemp -d)
mvn -q -o dependency:build-classpath -Dmdep.outputFile="$work/cp.txt" >/dev/null
find src/main/java stubs/java -name '*.java' 2>/dev/null | sort > "$work/in.txt"
: > "$work/out.txt"
while :; do
  rm -rf "$work/classes"
  if javac -nowarn -proc:none -implicit:none -encoding UTF-8 -Xmaxerrs 1000000 -sourcepath "" \
      -cp "$(cat "$work/cp.txt")" -d "$work/classes" @"$work/in.txt" > "$work/log" 2>&1; then break; fi
  grep -oE '^[^:]+\.java:[0-9]+: error:' "$work/log" | cut -d: -f1 | sort -u > "$work/bad.txt"
  [ -s "$work/bad.txt" ] || { cat "$work/log"; exit 1; }
  cat "$work/bad.txt" >> "$work/out.txt"
  comm -23 "$work/in.txt" "$work/bad.txt" > "$work/next.txt"; mv "$work/next.txt" "$work/in.txt"
  echo "left out so far: $(wc -l < "$work/out.txt"), in: $(wc -l < "$work/in.txt")"
done
sort "$work/out.txt" | sed -E 's#^(src/main/java|stubs/java)/##; s|^(.*)$|            <exclude>\1</exclude>|' > "$work/ex.xml"
awk -v ex="$work/ex.xml" '
  /<!-- EXCLUDES -->/ { print; while ((getline l < ex) > 0) print l; skip=1; next }
  /<!-- END EXCLUDES -->/ { skip=0 }
  !skip' pom.xml > "$work/pom.xml" && mv "$work/pom.xml" pom.xml
echo "compile set: $(wc -l < "$work/in.txt") files; left out: $(wc -l < "$work/out.txt")"
