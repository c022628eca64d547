package categories;

/**
 * Preset message texts. The message tab shows each one as a chip; a tap copies it into the message.
 */
public class CategoryList {
    public static String[] names = {
            "Good morning! Have a nice day.",
            "Happy birthday! Wishing you all the best.",
            "Thank you so much!",
            "I am on my way.",
            "Call me when you are free.",
            "Good night, sleep well."
    };
}
