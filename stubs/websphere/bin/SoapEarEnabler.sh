#!/bin/sh
# Stand-in for WebSphere 4.0's SoapEarEnabler (see ../README.txt), which adds a SOAP router web
# module to an enterprise archive. Arguments: EAR COUNT (DESCRIPTOR n 0 n)... CONTEXT y
TOOL=SoapEarEnabler; . "$(dirname "$0")/check.sh"
EAR=$1; COUNT=$2; shift 2
is_jar "$EAR"
echo "$ENTRIES" | grep -q '^META-INF/application.xml$' || fail "$EAR has no META-INF/application.xml"
n=0
while [ "$n" -lt "$COUNT" ]; do
  is_xml "$1" "isd:service"
  echo "$TOOL: deploying $1 (answers $2 $3 $4)"
  shift 4; n=$((n + 1))
done
[ $# -eq 2 ] || fail "expected a context root and y after $COUNT descriptors, found: $*"
echo "$TOOL: SOAP-enabled $EAR with $COUNT descriptor(s) under context root $1"
