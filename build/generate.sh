#!/usr/bin/env bash
# Run by Maven (generate-sources). Lays out what an Android build would generate:
#  - each AAR's classes.jar (and libs/*.jar) unpacked into target/classes;
#  - target/src: src/main/java less the files in build/excluded.txt, and stubs/java;
#  - ViewBinding classes for the binding names the code imports and no file holds (build/bindings.py);
#  - R.java for the app package, every package the code imports R from and every library package, and
#    the resources apk that Robolectric loads (Debian's aapt with android-framework-res).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar $T/test-classes/com/android/tools

# 1. AAR contents
if [ ! -f $T/aar/.unpacked ] || [ pom.xml -nt $T/aar/.unpacked ]; then
  rm -rf $T/aar/* $T/libres $T/classes/*
  # copies made before file names carried the group id
  for a in $T/aars/*.aar; do n=$(basename "$a"); [[ "${n%%-*}" == *.* ]] || rm -f "$a"; done
  for a in $T/aars/*.aar; do
    n=$(basename "$a" .aar)
    mkdir -p $T/aar/$n
    (cd $T/aar/$n && unzip -qo "../../../$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
    for j in $T/aar/$n/classes.jar $T/aar/$n/libs/*.jar; do
      [ -f "$j" ] && (cd $T/classes && unzip -qqo "../../$j" -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/MANIFEST.MF" "module-info.class" 2>/dev/null || true)
    done
  done
  aapt dump resources $FW 2>/dev/null | grep -oE 'android:attr/[A-Za-z_]+' | sed 's|android:attr/||' | sort -u > $T/aar/framework-attrs.txt
  libres=$(for d in $T/aar/*/res; do [ -d "$d" ] && echo "$d"; done)
  rm -rf $T/libres && python3 build/fixres.py $T/aar/framework-attrs.txt $T/libres $libres > /dev/null
  (cd $T/classes && find . -type f | sort) > $T/aar/classes.list
  touch $T/aar/.unpacked
fi
# classes compiled by an earlier build go, so a source left out can't be found there
(cd $T/classes && find . -type f | sort | comm -23 - ../aar/classes.list | xargs -r rm -f)

# 2. Sources
rm -rf $T/src && mkdir -p $T/src/main $T/src/r $T/src/binding
grep -vE '^\s*(#|$)' build/excluded.txt | sed 's|^|./|' > $T/excluded.pat || true
(cd src/main/java && tar cf - --anchored --exclude-from=../../../$T/excluded.pat .) | (cd $T/src/main && tar xf -)
[ -d stubs/java ] && cp -r stubs/java $T/src/stubs

# 3. ViewBinding classes
python3 build/bindings.py src/main/res/layout $T/src/main $T/src/binding

# 4. R and the resources apk
app=com.pelnero.operation
libpkgs=$(for m in $T/aar/*/AndroidManifest.xml; do grep -oE 'package="[^"]+"' "$m" | head -1 | cut -d'"' -f2; done)
codepkgs=$(grep -rhoE '^import [A-Za-z0-9_.]+\.R(\.[A-Za-z]+)?$' src/main/java | sed -E 's/^import //; s/\.R(\.[A-Za-z]+)?$//')
extra=$(printf '%s\n' $libpkgs $codepkgs | grep -vx "$app" | sort -u | paste -sd:)
resargs=(-S src/main/res)
for d in $T/libres/*; do resargs+=(-S "$d"); done
rm -f $T/resources.ap_
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${resargs[@]}" \
  -I $FW --extra-packages "$extra" -J $T/src/r -F $T/resources.ap_ 2>&1 | grep -v "warning" | head -60 || true
[ -f $T/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
# comments make javac and kotlinc slow on the large R files
find $T/src/r -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs'
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$app
PROPS
