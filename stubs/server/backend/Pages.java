/*
 * Backend replacement: the static web pages that Constant.HTML_URL names.
 */
package backend;

final class Pages {

    private Pages() {
    }

    static void register(BackendServer server) {
        page(server, "/html/terms.html", "利用規約", "本サービスをご利用いただく前に、この利用規約をお読みください。");
        page(server, "/html/company.html", "運営会社", "本サービスの運営会社の情報です。");
        page(server, "/html/license.html", "ライセンス", "本アプリが利用しているソフトウェアのライセンスです。");
        page(server, "/html/commerce.html", "特定商取引法に基づく表記", "有料会員サービスの販売条件です。");
    }

    private static void page(BackendServer server, String path, String title, String text) {
        server.page(path, request -> "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }
}
