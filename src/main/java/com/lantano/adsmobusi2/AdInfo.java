/*
 * Holds one fetched ad, built through the Builder: its type, its HTML markup and the pixel entries
 * that are later passed to Utils.sendPixels.
 */
package com.lantano.adsmobusi2;

final class AdInfo {
    private final String html;
    private final String[] pixels;
    private final AdType type;

    private AdInfo(AdType type, String html, String[] pixels) {
        this.type = type;
        this.html = html;
        this.pixels = pixels;
    }

    String getHtml() {
        return html;
    }

    String[] getPixels() {
        return pixels;
    }

    AdType getType() {
        return type;
    }

    /**
     * Loaded means non-empty HTML, so an ad built with no fields set counts as unloaded.
     */
    boolean isLoaded() {
        return html != null && !html.isEmpty();
    }

    static final class Builder {
        private String html;
        private String[] pixels;
        private AdType type;

        AdInfo build(){
            return new AdInfo(type, html, pixels);
        }

        Builder html(String html){
            this.html = html;
            return this;
        }

        Builder pixels(String[] pixels){
            this.pixels = pixels;
            return this;
        }

        Builder type(AdType type){
            this.type = type;
            return this;
        }
    }
}
