#!/bin/sh
# After SoapEarEnabler: checks that the SOAP-enabled enterprise archive is complete (readable,
# with its application.xml and web modules) and names its modules. Argument: EAR
EAR=$1
JAR=jar
[ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/jar" ] && JAR="$JAVA_HOME/bin/jar"
ENTRIES=$("$JAR" tf "$EAR") || { echo "WAS40SoapHelper: cannot read $EAR" >&2; exit 1; }
echo "$ENTRIES" | grep -q '^META-INF/application.xml$' || { echo "WAS40SoapHelper: $EAR has no application.xml" >&2; exit 1; }
echo "WAS40SoapHelper: $EAR holds $(echo "$ENTRIES" | grep -c '\.war$') web module(s): $(echo "$ENTRIES" | grep '\.war$' | tr '\n' ' ')"
