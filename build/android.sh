#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# 1. puts the classes.jar of each AAR on the class path (main AARs into target/classes, test-only
#    ones into target/test-classes), since Maven puts no AAR there;
# 2. packages src/main/res and src/main/assets with aapt into target/resources.ap_, giving every
#    resource the number that src/main/java/com/selsadex/stcars/R.java holds for it.
set -euo pipefail
framework=$1
target=target
mkdir -p "$target/classes" "$target/test-classes"

unpack() { # aar, destination
  local tmp; tmp=$(mktemp -d)
  (cd "$tmp" && jar xf "$OLDPWD/$1" classes.jar 2>/dev/null || true)
  if [ -f "$tmp/classes.jar" ]; then (cd "$2" && jar xf "$tmp/classes.jar"); fi
  rm -rf "$tmp"
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF/"*.version 2>/dev/null || true

# Resources: a first pass lists what res/ defines; each one that R.java names gets its number.
res=$target/res
rm -rf "$res" "$target/rlist"; mkdir -p "$target/rlist"; cp -r src/main/res "$res"
aapt package -f -m -J "$target/rlist" -M src/main/AndroidManifest.xml -S "$res" -I "$framework" --auto-add-overlay
ids() { # R.java -> "type name id" lines
  awk '/public static final class/ { type = $5 }
       /public static final int [A-Za-z0-9_]+ *= *0x/ { split($5, a, "="); sub(/;.*/, "", a[2]);
         if (a[2] == "") { v = $7; sub(/;.*/, "", v); a[2] = v }
         print type, a[1], a[2] }' "$1"
}
ids src/main/java/com/selsadex/stcars/R.java | sort > "$target/rlist/given"
ids "$(find "$target/rlist" -name R.java)" | awk '$1 != "styleable" { print $1, $2 }' | sort > "$target/rlist/defined"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  join -j 1 <(awk '{ print $1 "/" $2, $3 }' "$target/rlist/given" | sort) \
            <(awk '{ print $1 "/" $2 }' "$target/rlist/defined" | sort) |
    awk '{ split($1, t, "/"); id = $2
           # anims go to type 3 here; SwapAnimType then moves them to type 1, as in R.java
           if (t[1] == "anim") id = "0x7f03" substr(id, 7)
           printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t[1], t[2], id
           # an id made only by @+id in a layout needs its own definition beside its public line
           if (t[1] == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", t[2] }'
  echo '</resources>'
} > "$res/values/public.xml"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -M src/main/AndroidManifest.xml -S "$res" "${assets[@]}" -I "$framework" -F "$target/resources.raw.ap_"
java build/SwapAnimType.java "$target/resources.raw.ap_" "$target/resources.ap_"
