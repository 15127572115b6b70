#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class paths, merges their res/ with the app's,
# and has Debian's aapt make R (final ids) and target/resources.ap_, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/generated-sources/dagger" "$t/dagger-raw"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res=() pkgs=()
unpack() { # $1 the AAR, $2 where its classes go
  local d=$t/aar/$(basename "$1" .aar) j
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  [ "$2" = "$t/classes" ] || return 0
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # AAR res/ is written for aapt2; say it in aapt's words
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
      s#<attr\s+format="[^"]*"\s+name="(android:[^"]+)"#<attr name="$1"#g;
      s#<attr\s+name="(android:[^"]+)"\s+format="[^"]*"#<attr name="$1"#g;
      s#<dimen\s+name="([^"]+)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="$1">$2</item>#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
}

main=$(tr ':' '\n' < "$t/aars-main.txt")
for aar in $main; do
  case "$aar" in */scwang90/*) aar=$t/jetified/$(basename "$aar");; esac
  unpack "$aar" "$t/classes"
done
for aar in $(tr ':' '\n' < "$t/aars-test.txt"); do
  grep -qxF "$aar" <<< "$main" || unpack "$aar" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
PROPS
