#!/bin/sh
# Stand-in helpers for the WebSphere tools (see ../README.txt), sourced by the bin/ scripts.
ROOT=$(cd "$(dirname "$0")/.." && pwd)
fail() { echo "$TOOL: $*" >&2; exit 1; }
# is_jar FILE: FILE is a readable archive; its entries are listed into $ENTRIES
is_jar() {
  [ -r "$1" ] || fail "no such archive: $1"
  ENTRIES=$("$ROOT/java/bin/jar" tf "$1") || fail "not a readable archive: $1"
}
# is_xml FILE ELEMENT: FILE exists and holds ELEMENT
is_xml() {
  [ -r "$1" ] || fail "no such file: $1"
  grep -q "<$2" "$1" || fail "$1 holds no <$2>"
}
