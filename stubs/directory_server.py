#!/usr/bin/env python3
"""Stand-in for the directory's remote API and image server, for tests and the start command.

GET /apiTYP/api_2.asp?a=NAME (with &id=N or &k=KEY) answers {"name": ..., "data": [records]},
computed from directory.json beside this file; GET <path> answers the PNG under stubs/ at that
path, or 404. Listens on port 80 of 127.0.0.1 (stubs/hosts maps the code's host there).
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "directory.json"), encoding="utf-8") as f:
    DIRECTORY = json.load(f)
HOME, SUB, BUSINESSES = DIRECTORY["HomeList"], DIRECTORY["SubList"], DIRECTORY["ItemList"]
CLASS_FIELDS = ("ID", "order_2", "ShortName", "Address", "Grade", "LogoURL")
ITEM_FIELDS = ("ID", "ShortName", "FullName", "Grade", "Tel", "Address", "Email", "Website", "Intro", "LogoURL")


def class_row(business):
    row = {k: business[k] for k in CLASS_FIELDS}
    row["ClassLogoUrl"] = next((s["ClassLogoUrl"] for s in SUB if s["ID"] == business["order_2"]), "")
    return row


def item_row(business):
    return {k: business[k] for k in ITEM_FIELDS}


def answer(name, query):
    """The stored name and the records for one API call."""
    ident = query.get("id", [""])[0]
    key = query.get("k", [""])[0]
    if name == "HomeList":
        return "HomeList", HOME
    if name == "SubList":
        return "SubList", [s for s in SUB if "id" not in query or str(s["order_2"]) == ident]
    if name in ("ClassList", "ClassListAll"):
        return "ClassList", [class_row(b) for b in BUSINESSES if name == "ClassListAll" or str(b["order_2"]) == ident]
    if name in ("ItemList", "ItemListAll"):
        return "ItemList", [item_row(b) for b in BUSINESSES if name == "ItemListAll" or str(b["ID"]) == ident]
    if name == "SearchList":
        return "ClassList", [class_row(b) for b in BUSINESSES
                             if key and any(isinstance(v, str) and key in v for v in b.values())]
    return name, []


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/apiTYP/api_2.asp":
            query = parse_qs(url.query)
            name, data = answer(query.get("a", [""])[0], query)
            body = json.dumps({"name": name, "data": data}, ensure_ascii=False).encode("utf-8")
            return self.reply(200, "application/json; charset=utf-8", body)
        path = os.path.normpath(os.path.join(HERE, url.path.lstrip("/")))
        if path.startswith(HERE + os.sep) and path.endswith(".png") and os.path.isfile(path):
            with open(path, "rb") as image:
                return self.reply(200, "image/png", image.read())
        self.reply(404, "text/plain", b"not found")

    def reply(self, code, content_type, body):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 80), Handler).serve_forever()
