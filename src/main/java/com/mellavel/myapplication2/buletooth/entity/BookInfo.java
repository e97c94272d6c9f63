/*
 * Plain holder of the eight text fields of a push message, with a getter and a setter for each and
 * no checks. The field names do not match their contents, so callers must follow the mapping in
 * the class comment. The read flag lives in language as "0" or "1", and any other value, null
 * included, is stored as given.
 */
package com.mellavel.myapplication2.buletooth.entity;

/**
 * A push message: title = PUSHMESSAGE_ID, edition = TITLE, summary = CONTENT, author = ADD_TIME,
 * publisher = URL, isbn = MEMBER_ID, language = STATUS ("0" unread, "1" read), genre = PUSHLIST_ID.
 */
public class BookInfo {
    private String title;
    private String edition;
    private String summary;
    private String author;
    private String publisher;
    private String isbn;
    private String language;
    private String genre;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
