// Stand-in for XUI's vertical ITabView (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.tabbar.vertical;

/** The descriptions a TabAdapter gives for one vertical tab. */
public interface ITabView {

    /** A tab's icons; the default has none. */
    class TabIcon {
        private TabIcon() {
        }

        public static class Builder {
            public TabIcon build() {
                return new TabIcon();
            }
        }
    }

    /** A tab's text and its colours when selected and when not. */
    class TabTitle {
        public final String content;
        public final int selectedColor;
        public final int normalColor;

        private TabTitle(Builder builder) {
            content = builder.content;
            selectedColor = builder.selectedColor;
            normalColor = builder.normalColor;
        }

        public static class Builder {
            private String content = "";
            private int selectedColor = 0xFFF44336;
            private int normalColor = 0xFF757575;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int selectedColor, int normalColor) {
                this.selectedColor = selectedColor;
                this.normalColor = normalColor;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A badge on a tab. */
    class TabBadge {
    }
}
