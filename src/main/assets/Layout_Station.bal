# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
pZoom PanelWrapper pnHG 0 50 39 60
svMenue HorizontalScrollViewWrapper pnHG 39 50 100%x 60
