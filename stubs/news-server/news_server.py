#!/usr/bin/env python3
"""Stand-in for the maker's news server, which can't be had: serves the news of a data file.

GET /news?year=2023&edition=free&language=en&since=<epoch seconds> answers the JSON array of the file's news whose
year, edition and language match and that start after `since` (the app's last synchronization), in the fields the app
reads (id, language, title and text in Base64, startDate, endDate, state).
Run: python3 stubs/news-server/news_server.py [--port 8765] stubs/news-server/news.json
"""
import argparse
import json
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

FIELDS = ("id", "language", "title", "text", "startDate", "endDate", "state")


def select(news, year, edition, language, since):
    return [{k: item.get(k) for k in FIELDS} for item in news
            if str(item["year"]) == year and edition in item["editions"]
            and item["language"].lower() == language.lower() and item["startDate"] > since]


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("data")
    args = parser.parse_args()

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            url = urlparse(self.path)
            query = {k: v[0] for k, v in parse_qs(url.query).items()}
            if url.path != "/news":
                self.send_error(404)
                return
            with open(args.data, encoding="utf-8") as f:
                news = json.load(f)
            body = json.dumps(select(news, query.get("year", ""), query.get("edition", ""),
                                     query.get("language", ""), int(query.get("since", "0")))).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    HTTPServer(("127.0.0.1", args.port), Handler).serve_forever()


if __name__ == "__main__":
    main()
