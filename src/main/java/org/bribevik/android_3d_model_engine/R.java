package org.bribevik.android_3d_model_engine;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static final int app_name =  2132017236;
    }

    public static final class raw {
        private raw() {}

        public static final int shader_frag = 2131951636;
        public static final int shader_vert = 2131951655;
        public static final int shader_colors_frag = 2131951634;
        public static final int shader_colors_vert = 2131951635;
        public static final int shader_light_frag = 2131951639;
        public static final int shader_light_vert = 2131951648;
        public static final int shader_light_colors_frag = 2131951637;
        public static final int shader_light_colors_vert = 2131951638;
        public static final int shader_light_texture_frag = 2131951646;
        public static final int shader_light_texture_vert = 2131951647;
        public static final int shader_light_texture_colors_frag = 2131951642;
        public static final int shader_light_texture_colors_vert = 2131951643;
        public static final int shader_light_texture_emissive_frag = 2131951644;
        public static final int shader_light_texture_emissive_vert = 2131951645;
        public static final int shader_light_texture_colors_emissive_frag = 2131951640;
        public static final int shader_light_texture_colors_emissive_vert = 2131951641;
        public static final int shader_texture_frag = 2131951653;
        public static final int shader_texture_vert = 2131951654;
        public static final int shader_texture_colors_frag = 2131951649;
        public static final int shader_texture_colors_vert = 2131951650;
        public static final int shader_texture_emissive_frag = 2131951651;
        public static final int shader_texture_emissive_vert = 2131951652;
        public static final int shader_anim_frag = 2131951620;
        public static final int shader_anim_vert = 2131951633;
        public static final int shader_anim_colors_frag = 2131951618;
        public static final int shader_anim_colors_vert = 2131951619;
        public static final int shader_anim_light_frag = 2131951623;
        public static final int shader_anim_light_vert = 2131951628;
        public static final int shader_anim_light_colors_frag = 2131951621;
        public static final int shader_anim_light_colors_vert = 2131951622;
        public static final int shader_anim_light_texture_frag = 2131951626;
        public static final int shader_anim_light_texture_vert = 2131951627;
        public static final int shader_anim_light_texture_colors_frag = 2131951624;
        public static final int shader_anim_light_texture_colors_vert = 2131951625;
        public static final int shader_anim_texture_frag = 2131951631;
        public static final int shader_anim_texture_vert = 2131951632;
        public static final int shader_anim_texture_colors_frag = 2131951629;
        public static final int shader_anim_texture_colors_vert = 2131951630;
    }
}
