#!/usr/bin/env bash
# The README's start command: builds the app, then starts it in Robolectric with the stand-in
# backend (src/test/java/com/torsaria/AppStart.java), which prints what the first screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.excludeTypes=aar \
  -Dmdep.outputFile=target/test-classpath.txt >&2
java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.useRealSpinnerSelection=true \
  -Djava.library.path=target/native -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.torsaria.AppStart
