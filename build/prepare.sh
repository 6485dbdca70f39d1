#!/usr/bin/env bash
# Called by Maven (generate-sources) after the AARs are copied to target/aars: unpacks their classes into
# target/classes, compiles the app's resources together with theirs by Debian's aapt into target/resources.ap_,
# compiles the library packages' R classes (the app's own R.java is committed and stays), and writes the
# test_config.properties that tells Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools"
for f in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] || continue
  # aapt v1 reads none of these aapt2-only forms
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
done
ap=$T/resources.ap_
if [ ! -f "$ap" ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer "$ap" | head -1)" ]; then
  res=(); for r in "$T"/aar/*/res; do res+=(-S "$r"); done
  rm -rf "$T/gen"; mkdir -p "$T/gen"
  aapt package -f -m --auto-add-overlay -J "$T/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$ap.tmp" --extra-packages \
    androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.drawerlayout:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.navigation:androidx.navigation.common:androidx.navigation.fragment:androidx.navigation.ui:androidx.recyclerview:androidx.savedstate:androidx.transition:androidx.viewpager2:com.bumptech.glide:com.google.android.gms.common:com.google.android.material
  find "$T/gen" -name R.java ! -path '*/com/example/girlskinsroblox/*' > "$T/gen/sources.txt"
  javac -J-Xmx2g -nowarn -implicit:none -d "$T/classes" @"$T/gen/sources.txt"
  mv "$ap.tmp" "$ap"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$ap
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.example.girlskinsroblox
EOF
