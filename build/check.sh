#!/bin/bash
# Developer type-check: compiles the app, the stand-ins and the generated R into /tmp/check-NAME.
name=${1:-dev}; cd "$(dirname "$0")/.."
out=/tmp/check-$name; rm -rf $out; mkdir -p $out
javac -nowarn -source 1.8 -target 1.8 -encoding UTF-8 -Xmaxerrs 10000 -d $out -cp "$(cat target/cp.txt)" \
  $(find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null) > $out.log 2>&1
echo "exit $? ; $(grep -c 'error:' $out.log) errors in $out.log"
