#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in
# the generate-sources phase, right after maven-dependency-plugin:copy-dependencies
# has copied every AAR (transitive ones too, versions resolved by Maven) into
# target/aar/main/*.aar (compile+runtime scope) and target/aar/test/*.aar (test only).
#
#  0. each .aar is unzipped to target/aar/{main,test}/<name>/
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes or target/test-classes,
#     so kotlinc, javac and surefire all see them (Maven never puts an .aar on a classpath).
#  2. aapt2 (Debian package "aapt", Android 10) compiles app + library + stubs/res into
#     target/app.ap_ (loaded by Robolectric; the manifest's package, com.app.animals.hockey.game,
#     is the app's id at run time) and writes R.java for the code package, the
#     session library and every library package that has resources.
#  3. gcc builds the JNI stand-in stubs/native/secureapi.c into target/native/libsecureapi.so.
#
# Needs: bash, unzip, aapt, gcc, /usr/share/android-framework-res/framework-res.apk
# (apt-get install aapt android-framework-res gcc unzip).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
: "${JAVA_HOME:?must point at a JDK; the pom passes java.home}"

for tool in aapt2 gcc unzip; do
  command -v "$tool" >/dev/null || { echo "android-build.sh: '$tool' not found (apt-get install aapt android-framework-res gcc unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-build.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# ---- 0. unzip the AARs (plexus-archiver has no 'aar' unarchiver) -------------
shopt -s nullglob
for a in $T/aar/main/*.aar $T/aar/test/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  fi
done

# ---- 1. AAR classes onto the classpath ------------------------------------
mkdir -p $T/classes $T/test-classes
extract_classes() { # $1 = aar dir, $2 = output classes dir
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}
for d in $T/aar/main/*/; do extract_classes "$d" $T/classes; done
for d in $T/aar/test/*/; do extract_classes "$d" $T/test-classes; done

# ---- 2. resources: aapt2 (shipped in Debian's "aapt" package, Android 10) ------
# aapt (v1) cannot be used: it rejects res/navigation ("invalid resource directory name").
# Each library res/ is compiled once to target/aapt2/<aar>.zip; all are linked as
# overlays with the app last, so the app wins conflicts ("last -R wins").
mkdir -p $T/aapt2
overlays=()
packages=()
for d in $T/aar/main/*/ $T/aar/test/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    z=$T/aapt2/$(basename "$d").zip
    if [ ! -f "$z" ] || [ "$d" -nt "$z" ]; then aapt2 compile --dir "$d/res" -o "$z"; fi
    overlays+=(-R "$z")
  fi
  # a library needs its own R class only if it has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
rm -f $T/aapt2/app.zip $T/aapt2/stubs.zip
aapt2 compile --dir src/main/res -o $T/aapt2/app.zip
# resources of the stand-in libraries (stubs/), linked before the app's
aapt2 compile --dir stubs/res -o $T/aapt2/stubs.zip
overlays+=(-R $T/aapt2/stubs.zip)
# R class of the session library, beside the app's own (the dialogs stand-in's R is in stubs/java)
packages+=(com.velvera.session.module)

# framework-res.apk is API 29; androidx.core >= 1.7 references android:attr/lStar (API 31), and
# the manifest's foregroundServiceType="specialUse" (API 34) is a flag API 29 lacks. A small
# "android" package with their real ids is put before framework-res.apk (the first -I that holds
# an attribute wins). (Robolectric then runs against the real SDK 35 framework.)
stub=$T/aapt2/android-attrs-stub
if [ ! -f $stub.apk ] || [ android-build.sh -nt $stub.apk ]; then
  mkdir -p $stub/res/values
  echo '<manifest package="android"/>' > $stub/AndroidManifest.xml
  cat > $stub/res/values/public.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
  <attr name="foregroundServiceType">
    <flag name="specialUse" value="0x40000000"/>
  </attr>
  <public type="attr" name="foregroundServiceType" id="0x01010599"/>
  <public type="id" name="specialUse" id="0x0102fffe"/>
</resources>
XML
  aapt2 compile --dir $stub/res -o $stub.zip
  aapt2 link -x --manifest $stub/AndroidManifest.xml -o $stub.apk $stub.zip
fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -o $T/app.ap_ \
  --manifest src/main/AndroidManifest.xml \
  -I $stub.apk -I "$FRAMEWORK_RES" \
  --auto-add-overlay "${overlays[@]}" -R $T/aapt2/app.zip \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  --java $T/generated-sources/r --custom-package com.app.animals.hockey \
  --extra-packages "$extra"

# ---- 3. JNI library ---------------------------------------------------------
mkdir -p $T/native
if [ -f stubs/native/secureapi.c ]; then
  gcc -shared -fPIC -O2 -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o $T/native/libsecureapi.so stubs/native/secureapi.c
fi

echo "android-build.sh: $(ls -d $T/aar/main/*/ | wc -l) main + $(ls -d $T/aar/test/*/ | wc -l) test AARs, R for $(echo "$extra" | tr : '\n' | wc -l) library packages, $T/app.ap_"
