#!/usr/bin/env bash
# Compiles all of src/main/java and stubs/ (kapt off) and writes the Kotlin compiler's errors, with counts by
# missing symbol and by file, to target/full-compile/: errors.txt, by-symbol.txt, by-file.txt.
cd "$(dirname "$0")/.." || exit 1
out=target/full-compile; mkdir -p $out
MAVEN_OPTS="${MAVEN_OPTS:--Xmx14g -Xss16m}" mvn -B -Pfull compile > target/full-compile.log 2>&1
mkdir -p $out
grep -E '^\[ERROR\] /.*\.(kt|java): \(' target/full-compile.log | sed -E 's#^\[ERROR\] .*/target/compile-src/##' > $out/errors.txt
sed -nE 's/.*(Unresolved reference|Cannot access class|Unresolved supertype|cannot find symbol)[: ]+([^ .]+).*/\2/p' $out/errors.txt |
  sort | uniq -c | sort -rn > $out/by-symbol.txt
sed -E 's/:.*//' $out/errors.txt | sort | uniq -c | sort -rn > $out/by-file.txt
echo "$(wc -l < $out/errors.txt) errors in $(wc -l < $out/by-file.txt) files: $out/"
