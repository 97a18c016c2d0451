/*
 * Simple mutable record holding a label and a creation date.
 */
package app.sticker.ui;

import java.util.Date;

public class HistoryItem {
        public String label;
        public Date createdAt;

        public HistoryItem() {}

        public HistoryItem(String id, String label, int score) {

            this.label = label;
        }
    }
