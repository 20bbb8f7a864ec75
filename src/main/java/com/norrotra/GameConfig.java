/*
 * Mutable static strings for the update flow: a download root, two status labels, a manifest URL
 * template holding a %@ placeholder, a version-server endpoint and a preload path.
 */
package com.norrotra;

/**
 * Game Configuration
 */
public class GameConfig {
    public static String upgradeRoot = "https://assets.example/native/";
    public static String upgradeText = "正在更新:";
    public static String checkText = "正在檢測更新";
    public static String manifestPath = "https://assets.example/native/upgradeVersion/%@/manifest.json";
    public static String serverVersionPath = "https://version.example:4560/game/version";
    public static String preloadPath = "/lz/tw/";
}
