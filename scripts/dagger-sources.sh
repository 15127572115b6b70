#!/usr/bin/env bash
# Build step (process-sources): of what dagger-compiler wrote into target/dagger-raw, keeps the files the tree does
# not already hold (the first commit keeps some generated factories and injectors) in
# target/generated-sources/dagger, then removes target/dagger-raw so that nothing is compiled twice.
set -euo pipefail
cd "$(dirname "$0")/../target"
mkdir -p generated-sources/dagger
[ -d dagger-raw ] || exit 0
(cd dagger-raw && find . -name '*.java') | while read -r f; do
  [ -e "../src/main/java/$f" ] || [ -e "../stubs/$f" ] || { mkdir -p "generated-sources/dagger/$(dirname "$f")"; mv "dagger-raw/$f" "generated-sources/dagger/$f"; }
done
rm -rf dagger-raw
