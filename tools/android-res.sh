#!/usr/bin/env bash
# Android part of the Maven build, run by exec-maven-plugin in generate-sources after
# dependency:copy-dependencies has put every AAR in target/aar/. Needs Debian's aapt (aapt and
# aapt2) and android-framework-res. Usage: android-res.sh <android-all jar>
set -euo pipefail
cd "$(dirname "$0")/.."
APP_PKG=com.rallano.aivideo
R_JAVA=src/main/java/${APP_PKG//.//}/R.java
ANDROID_ALL=${1:?usage: android-res.sh <android-all jar>}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29
T=$PWD/target A=$PWD/target/aapt
command -v aapt2 >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "android-res.sh: run 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
rm -rf "$A" "$T/aar-x" "$T/generated-sources/aapt"
mkdir -p "$A/flat" "$A/fw/res/values" "$T/aar-x" "$T/generated-sources/aapt" "$T/classes" \
  "$T/test-classes/com/android/tools"

# 1. API 29's framework-res lacks android:lStar (androidx.core uses it): a tiny package "android"
#    (only aapt1 -x builds id 0x01) declares it at its real id, read from android-all
lstar=$(javap -cp "$ANDROID_ALL" -constants 'android.R$attr' | sed -n 's/.* int lStar = \([0-9]*\);/\1/p')
echo '<manifest package="android"/>' > "$A/fw/AndroidManifest.xml"
printf '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x%08x"/></resources>\n' \
  "${lstar:?lStar not in android.R.attr}" > "$A/fw/res/values/attrs.xml"
aapt package -f -x -M "$A/fw/AndroidManifest.xml" -S "$A/fw/res" -F "$A/fw/fw.apk"

# 2. AARs: classes.jar and libs/*.jar into target/classes, where kotlinc, javac and Surefire see
#    them; res compiled by aapt2; each manifest's package gets its R class (--extra-packages)
LINK=() PKGS=()
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar) x=$T/aar-x/$n
  mkdir -p "$x" && (cd "$x" && jar xf "$aar")
  for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && jar xf "$j"); done
  if [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$x/res" -o "$A/flat/$n.flata"
    LINK+=(-R "$A/flat/$n.flata")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"

# 3. every id of the committed R.java is pinned (style names' _ back to .); app and AAR res are
#    linked into one package, the app's last so that it wins
awk -v p=$APP_PKG '/ class / { t = $5 } $3 == "int" { n = $4; v = $6; sub(";", "", v)
  if (t == "style") gsub("_", ".", n); printf "%s:%s/%s = 0x%08x\n", p, t, n, v }' "$R_JAVA" > "$A/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$A/flat/app.flata"
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" -I "$A/fw/fw.apk" \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --no-version-vectors \
  --stable-ids "$A/stable-ids.txt" --java "$T/generated-sources/aapt" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx $APP_PKG | paste -sd:)" \
  "${LINK[@]}" -R "$A/flat/app.flata"

# 4. the committed R.java is the app's R: aapt2's own leaves the sources, and the build fails if it
#    gives any resource the app defines another id than R.java does
mv "$T/generated-sources/aapt/${APP_PKG//.//}/R.java" "$A/R.java"
awk 'FNR == NR { if (/ class /) t = $5; else if ($3 == "int") { v = $6; sub(";", "", v)
    want[t "/" $4] = sprintf("0x%08x", v) }; next }
  / class / { t = $5 } $4 == "int" { split($5, f, /[=;]/); k = t "/" f[1]
    if (k in want && want[k] != f[2]) { print "R." k " is " want[k] " in R.java but " f[2] " in the resources"; bad = 1 } }
  END { exit bad }' "$R_JAVA" "$A/R.java"

# 5. Robolectric's binary resources find the app through this file on the test class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF2
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF2
