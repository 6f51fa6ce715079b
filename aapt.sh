#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR to target/aar.
# 1) puts each AAR's classes.jar (and libs/*.jar) into target/classes, so kotlinc, javac and
#    Surefire see them; 2) rewrites the few aapt2-only constructs in the AARs' res; 3) runs aapt v1
#    on the app's res + the AARs' res -> R.java for the app and every library package (compiled
#    here into target/classes) and the binary resources APK target/resources.ap_; 4) writes
#    com/android/tools/test_config.properties, which tells Robolectric where that APK is.
# Needs: apt-get install aapt android-framework-res unzip (perl, python3, javac: already there).
# FRAMEWORK / MAX_API: the android.jar-like resources to link against and its API level
# (default Debian's framework-res.apk, API 29; the android-all-14 jar with MAX_API=34 works too).
set -euo pipefail; shopt -s nullglob
cd "$(dirname "$0")"
T=$PWD/target A=$PWD/target/aar
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk} MAX_API=${MAX_API:-29}
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
# up to date? (nothing that feeds aapt is newer than its output)
if [ -f "$T/resources.ap_" ] && [ -z "$(find pom.xml "$0" tools src/main/AndroidManifest.xml src/main/res $(ls -d src/main/assets 2>/dev/null) -newer "$T/resources.ap_" | head -1)" ]; then
  echo "aapt.sh: resources up to date"; exit 0
fi
res=() pkgs=()
for aar in "$A"/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # resources qualified -vNN above the framework's API level may use attributes it lacks: drop them
  for q in "$d"/res/*-v[0-9]*; do
    v=$(sed -E 's/.*-v([0-9]+).*/\1/' <<<"${q##*/}"); if [ "$v" -gt "$MAX_API" ]; then rm -rf "$q"; fi
  done
  # aapt2-only syntax -> aapt v1: <id name=..>, <macro> (inlined), format= on android: attrs,
  # and @+id for ids that a layout uses before (or without) declaring them
  find "$d/res" -name '*.xml' -print0 | xargs -0 perl -0777 -i -pe '
    BEGIN { for my $f (glob "'"$d"'/res/values*/*.xml") { open my $h, "<", $f; local $/; my $t = <$h>;
            $m{$1} = $2 while $t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g } }
    s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
    s{\@macro/([\w.]+)}{$m{$1} // die "unknown macro $1"}ge;
    s{<dimen name="([^"]+)">([-\d.]+%p?)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<attr\s+name="android:[^"]+")\s+format="[^"]*"}{$1}g;
    s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
    s{"\@id/}{"\@+id/}g if $ARGV !~ m{/values[^/]*/};
    # android:lStar (API 31) is unknown to API 29 framework-res; an app attr "android_lStar" keeps
    # the R.styleable.ColorStateListItem_android_lStar field that androidx.core reads at run time
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g if '"$MAX_API"' < 31;'
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f "$T/resources.ap_"
# the app's res with values/public.xml: the ids that app/ids/*.java hold keep their numbers
rm -rf "$T/res" && cp -r src/main/res "$T/res" && python3 tools/public-ids.py "$T/res"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S "$T/res" "${res[@]}" -I "$FRAMEWORK" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
# compile every R.java straight into target/classes (kotlinc then needs not parse ~100 MB of Java)
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
